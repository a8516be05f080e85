/*
 * Callback pair for PDF creation, which passes a path on success and nothing on failure.
 */
package com.lz.localgamessxl.interfac;

/**
 * PDF 生成结果
 */
public interface ICreatePdfStatus {
    void onCreateSuccess(String pdfPath);

    void onCreateFailed();
}
