/*
 * Serializable arithmetic question: an operand list, an operator list, an int result, an int
 * option list and an optional bracket span in KHPoint. getTmStr joins operands and operators into
 * display text ending in " = ", adding parentheses where KHPoint marks them, and equals compares
 * only the operand and operator lists.
 */
package com.lz.localgamessxl.bean;

import java.io.Serializable;
import java.util.List;

public class TmBean implements Serializable {
    private List<Integer> arrNums;//存放数
    private List<String> arrSymbol;//运算符 + - * /
    private int result;
    private List<Integer> arrOptions;
    private KHPoint khPoint;

    public KHPoint getKhPoint() {
        return khPoint;
    }

    public void setKhPoint(KHPoint khPoint) {
        this.khPoint = khPoint;
    }

    public List<Integer> getArrNums() {
        return arrNums;
    }

    public void setArrNums(List<Integer> arrNums) {
        this.arrNums = arrNums;
    }

    public List<String> getArrSymbol() {
        return arrSymbol;
    }

    public void setArrSymbol(List<String> arrSymbol) {
        this.arrSymbol = arrSymbol;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<Integer> getArrOptions() {
        return arrOptions;
    }

    public void setArrOptions(List<Integer> arrOptions) {
        this.arrOptions = arrOptions;
    }

    /**
     * Example: arrNums [2,3,4], arrSymbol [+,*] and KHPoint left 0, right 1 give "(2 + 3) * 4 = ",
     * since "(" goes before the operand at index left and ")" after the one at index right.
     */
    public String getTmStr() {
        // Returns "" when either list is null or empty, so a bean with operands but no operators
        // yields no text.
        if (arrNums == null || arrNums.size() <= 0 || arrSymbol == null || arrSymbol.size() <= 0)
            return "";

        String str = "";
        for (int i = 0; i < arrNums.size(); i++) {
            if (i > 0) {
                // Starts from the first operator and takes arrSymbol.get(i - 1) only when that
                // index exists, so a short operator list repeats its first operator: [1,2,3] with
                // [+] gives "1 + 2 + 3 = ".
                String symbol = arrSymbol.get(0);
                if ((i - 1) < arrSymbol.size()) {
                    symbol = arrSymbol.get(i - 1);
                }
                str += " " + symbol + " ";
            }
            // A bracket is drawn only when KHPoint is set and not zero; an index past the end of
            // arrNums never matches, so that bracket is left out.
            if (khPoint != null && !khPoint.isZero() && khPoint.getLeft() == i) {
                str += "(";
            }
            str += arrNums.get(i);
            if (khPoint != null && !khPoint.isZero() && khPoint.getRight() == i) {
                str += ")";
            }
        }
        str += " = ";
        return str;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        TmBean tmBean = (TmBean) obj;
        // Compares only arrNums and arrSymbol, so two questions with equal lists count as equal
        // even if result, arrOptions or khPoint differ.
        return arrNums.equals(tmBean.arrNums) && arrSymbol.equals(tmBean.arrSymbol);
    }


    /**
     * Marks the operand indexes where the opening and closing brackets go; both are 0 by default.
     */
    public static class KHPoint implements Serializable {
        private int left;
        private int right;

        //是否需要显示括号的标记
        public boolean isZero() {
            // Means no brackets when both indexes are 0 or below, so a span starting at index 0
            // still counts as long as right is above 0.
            if (left <= 0 && right <= 0)
                return true;
            else return false;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getRight() {
            return right;
        }

        public void setRight(int right) {
            this.right = right;
        }
    }
}
