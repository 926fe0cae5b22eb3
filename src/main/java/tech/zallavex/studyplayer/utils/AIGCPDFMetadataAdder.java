/*
 * Writes a JSON label into a PDF's document-information dictionary under the custom key AIGC, and
 * checks for that label afterwards. addAIGCMetadata loads the file with PDFBox, stores the JSON
 * through addToDocumentInfo, and then saves either to a separate path or back over the input by
 * way of a temporary file and a backup rename. verifyAIGCMetadata and displayAddedMetadata reopen
 * a saved file and look for the AIGC key or for the text AIGC in six standard info fields.
 * addMetaData and batchProcessPDFs chain the add and verify steps and report results only through
 * log lines.
 */
package tech.zallavex.studyplayer.utils;

import android.util.Log;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDDocumentInformation;

/**
 * PDF文件AIGC水印添加工具类
 * 用于在PDF文件中添加AIGC标识字段
 */
public class AIGCPDFMetadataAdder {
    private static final String TAG = "AIGCPDFMetadataAdder";



    /**
     * 将AIGC元数据添加到PDF文件
     *
     * @param pdfPath 原始PDF文件路径
     * @param outputPath 输出PDF文件路径（如果为null则覆盖原文件）
     * @param aigcConfig AIGC元数据配置
     * @return 操作是否成功
     */
    public static boolean addAIGCMetadata(String pdfPath, String outputPath, JSONObject aigcConfig) {
        File inputFile = new File(pdfPath);
        // A null outputPath makes the output the input file itself, and that same null test later
        // selects the replace-in-place branch.
        File outputFile = outputPath != null ? new File(outputPath) : inputFile;

        // Declared outside the try so the catch block can still close a document that loaded
        // before the failure.
        PDDocument document = null;
        try {
            // 加载PDF文档
            document = PDDocument.load(inputFile);

            // 添加到文档信息字段
            addToDocumentInfo(document, aigcConfig);

            // 保存文档
            if (outputPath == null && inputFile.exists()) {
                // 如果没有指定输出文件，使用临时文件然后替换原文件
                File tempFile = File.createTempFile("temp_pdf_", ".pdf", inputFile.getParentFile());
                // The temp file is created in the input's own directory so the renames below stay
                // within one directory. The document is saved and closed before any rename, so the
                // original is never touched while PDFBox still holds it open.
                document.save(tempFile);
                document.close();
                
                // 备份原文件并重命名临时文件
                File backupFile = new File(inputFile.getAbsolutePath() + ".backup_" + System.currentTimeMillis());
                // The swap runs in order: original to a timestamped backup, temp file onto the
                // original name, then the backup is deleted. If the second rename fails, the
                // backup is renamed back so the original name still holds the unmodified file.
                if (inputFile.renameTo(backupFile)) {
                    if (tempFile.renameTo(inputFile)) {
                        backupFile.delete(); // 删除备份文件
                        return true;
                    } else {
                        // 如果重命名失败，恢复备份
                        backupFile.renameTo(inputFile);
                        return false;
                    }
                }
                // Reached when the original could not be renamed to the backup; the original stays
                // in place unchanged.
                return false;
            } else {
                // With an explicit output path, the file at that path is written directly,
                // replacing any existing file.
                document.save(outputFile);
                document.close();
            }

            return true;

        } catch (Exception e) {
            // Any failure in loading, saving or temp-file creation ends here: the document is
            // closed if it was loaded, and the caller gets false.
            e.printStackTrace();
            if (document != null) {
                try {
                    document.close();
                } catch (Exception ex) {
                    // 忽略关闭错误
                }
            }
            return false;
        }
    }

    /**
     * Labels the file in place with the default config for produceID, then reopens the same path
     * to verify it. Both outcomes are only logged, so callers cannot tell success from failure.
     */
    public static void addMetaData(String inputPath,String produceID){
//        如果添加成功，验证元数据
        if(addAIGCMetadata(inputPath, null, createDefaultAIGCConfig(produceID))) {
            if (verifyAIGCMetadata(inputPath)) {
                Log.i(TAG, "✓ AIGC metadata verified successfully");
            } else {
                Log.i(TAG, "⚠ AIGC metadata verification failed");
            }
        }else{
            Log.e(TAG,"Failed to add AIGC metadata");
        }
    }

    /**
     * 将AIGC元数据添加到文档信息字段
     */
    private static void addToDocumentInfo(PDDocument document, JSONObject aigcConfig) {
        // If the PDF has no information dictionary, a new one is created here and attached by the
        // setDocumentInformation call at the end.
        PDDocumentInformation info = document.getDocumentInformation();
        if (info == null) {
            info = new PDDocumentInformation();
        }

        // Writing through the underlying COS dictionary allows a key that PDDocumentInformation
        // has no setter for. Setting AIGC again replaces the earlier value, so repeated runs leave
        // one label.
        COSDictionary infoDict = info.getCOSObject();

        // 添加AIGC标识到特定的自定义字段
        String aigcJsonString = aigcConfig.toString();

        // 创建自定义字段存储AIGC信息
         infoDict.setString(COSName.getPDFName("AIGC"), aigcJsonString);

        // 更新文档信息
        document.setDocumentInformation(info);
    }

    /**
     * 批量处理多个PDF文件
     */
    public static void batchProcessPDFs(String[] pdfPaths, JSONObject aigcConfig) {
        int successCount = 0;
        int failCount = 0;

        // Each path is handled on its own, so one bad file is counted and skipped without stopping
        // the batch.
        for (String pdfPath : pdfPaths) {
            File file = new File(pdfPath);
            // The extension check ignores case, so Report.PDF is accepted. A missing file and a
            // wrong extension are both counted as failures.
            if (!file.exists() || !pdfPath.toLowerCase().endsWith(".pdf")) {
                Log.e(TAG, "Skipping invalid file: " + pdfPath);
                failCount++;
                continue;
            }

            Log.i(TAG, "Processing: " + file.getName());

            // 生成输出文件名
            String outputPath = file.getParent() + File.separator + "AIGC_" + file.getName();

            // The original file is left untouched. For example, /docs/Report.pdf is written to
            // /docs/AIGC_Report.pdf, and that new file is what gets verified.
            if (addAIGCMetadata(pdfPath, outputPath, aigcConfig)) {
                // 验证添加是否成功
                if (verifyAIGCMetadata(outputPath)) {
                    Log.d(TAG, "  ✓ Successfully added AIGC metadata");
                    successCount++;
                } else {
                    Log.d(TAG, "  ⚠ Added but verification failed");
                    failCount++;
                }
            } else {
                Log.d(TAG, "  ✗ Failed to add AIGC metadata");
                failCount++;
            }
        }

        Log.d(TAG, "\nBatch processing completed:");
        Log.d(TAG, "  Success: " + successCount);
        Log.d(TAG, "  Failed: " + failCount);
    }

    /**
     * 创建默认的AIGC配置对象
     */
    public static JSONObject createDefaultAIGCConfig(String produceId) {
        // The JSONException catch only logs, so a partly filled object can still be returned. A
        // null produceId puts no ProducedID key, because org.json's put with a null value removes
        // the key. The Label key is always present, which is what verifyAIGCMetadata looks for.
        JSONObject config = new JSONObject();
        try {
            config.put("Label", "1");
            config.put("ContentProducer", "YOUR_CONTENT_PRODUCER_ID");
            config.put("ProducedID", produceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     * 展示添加的AIGC元数据内容
     */
    public static void displayAddedMetadata(String pdfPath) {
        // Logging-only diagnostic: it prints the AIGC value and any standard field that contains
        // the text AIGC, and returns nothing.
        File pdfFile = new File(pdfPath);
        PDDocument document = null;

        try {
            document = PDDocument.load(pdfFile);

            // 读取文档信息中的AIGC标识
            PDDocumentInformation info = document.getDocumentInformation();
            if (info != null) {
                COSDictionary infoDict = info.getCOSObject();

                Log.d(TAG, "\nAIGC Metadata in Document Info:");

                // 检查AIGC标识
                String aigcValue =infoDict.getString(COSName.getPDFName("AIGC"));
                if (aigcValue != null) {
                    Log.d(TAG, "  AIGC: " + aigcValue);
                }

                // 检查其他可能包含AIGC标识的字段
                String[] checkFields = {"Title", "Subject", "Author", "Keywords", "Creator", "Producer"};
                // Every name in checkFields has a case in the switch, so the empty-string start
                // value is always replaced; a field that is absent reads as null and is skipped.
                for (String field : checkFields) {
                    String value = "";
                    switch (field) {
                        case "Title": value = infoDict.getString(COSName.TITLE); break;
                        case "Author": value = infoDict.getString(COSName.AUTHOR); break;
                        case "Subject": value = infoDict.getString(COSName.SUBJECT); break;
                        case "Keywords": value = infoDict.getString(COSName.KEYWORDS); break;
                        case "Creator": value = infoDict.getString(COSName.CREATOR); break;
                        case "Producer": value = infoDict.getString(COSName.PRODUCER); break;
                    }
                    if (value != null && value.contains("AIGC")) {
                        Log.d(TAG, "  " + field + ": " + value);
                    }
                }
            }

            document.close();

        } catch (Exception e) {
            // Errors are swallowed without logging, so a file that fails to load produces no
            // output at all.
            if (document != null) {
                try {
                    document.close();
                } catch (Exception ex) {
                    // 忽略关闭错误
                }
            }
        }
    }

    /**
     * 获取输出文件路径
     */
    public static String getOutputPath(String inputPath) {
        File inputFile = new File(inputPath);
        String parent = inputFile.getParent();
        String name = inputFile.getName();
        // The file name must contain a dot, otherwise lastIndexOf returns -1 and substring throws.
        // Only the last dot splits the name: /x/lesson.v2.pdf gives /x/lesson.v2_AIGC.pdf.
        String nameWithoutExt = name.substring(0, name.lastIndexOf('.'));
        String extension = name.substring(name.lastIndexOf('.'));
        return parent + File.separator + nameWithoutExt + "_AIGC" + extension;
    }

    /**
     * Returns false for a missing file, a load error or no match. Opening and closing the document
     * here repeats the work of the add step, so it checks what actually reached disk.
     */
    public static boolean verifyAIGCMetadata(String pdfPath) {
        File pdfFile = new File(pdfPath);
        PDDocument document = null;

        if (pdfFile.exists()) {
            try {
                document = PDDocument.load(pdfFile);

                // 检查文档信息字段
                PDDocumentInformation info = document.getDocumentInformation();
                if (info != null) {
                    COSDictionary infoDict = info.getCOSObject();

                    // 1. 检查AIGC标识（文档信息）
                    String aigcValue = infoDict.getString(COSName.getPDFName("AIGC"));
                    // The AIGC value only has to contain the text Label somewhere; it is not
                    // parsed as JSON.
                    if (aigcValue != null && aigcValue.contains("Label")) {
                        document.close();
                        return true;
                    }

                    // 2. 检查其他可能包含AIGC标识的字段
                    String[] checkFields = {"Title", "Subject", "Author", "Keywords", "Creator", "Producer"};
                    // As a fallback, a match is also accepted when any of six standard fields
                    // contains the text AIGC, even if no AIGC key was ever written.
                    for (String field : checkFields) {
                        String value = "";
                        switch (field) {
                            case "Title": value = infoDict.getString(COSName.TITLE); break;
                            case "Author": value = infoDict.getString(COSName.AUTHOR); break;
                            case "Subject": value = infoDict.getString(COSName.SUBJECT); break;
                            case "Keywords": value = infoDict.getString(COSName.KEYWORDS); break;
                            case "Creator": value = infoDict.getString(COSName.CREATOR); break;
                            case "Producer": value = infoDict.getString(COSName.PRODUCER); break;
                        }
                        if (value != null && value.contains("AIGC")) {
                            document.close();
                            return true;
                        }
                    }
                }

                // Reached when the information dictionary is missing or nothing matched; the
                // document is closed before returning false.
                document.close();
                return false;

            } catch (Exception e) {
                if (document != null) {
                    try {
                        document.close();
                    } catch (Exception ex) {
                        // 忽略关闭错误
                    }
                }
                return false;
            }
        }
        return false;
    }

}
