// Stand-in for Alibaba Cloud's OCR client (com.aliyun:ocr20191230), which no registry here serves: it recognises a business licence on this machine with Debian's tesseract-ocr and its Simplified Chinese data (tesseract-ocr-chi-sim), run as a process, and reads the name, register number and address from the recognised text.
package com.aliyun.ocr20191230;

import com.aliyun.ocr20191230.models.RecognizeBusinessLicenseAdvanceRequest;
import com.aliyun.ocr20191230.models.RecognizeBusinessLicenseResponse;
import com.aliyun.tea.TeaException;
import com.aliyun.teaopenapi.models.Config;
import com.aliyun.teautil.models.RuntimeOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes the image stream to a temporary file and runs {@code tesseract <file> stdout -l chi_sim
 * --psm 6} on it (one block of text, which suits a licence's label-value lines). The value of a
 * field is the text after its label on the same line, or the next line when the label stands alone:
 * the name after 名称, the register number after 统一社会信用代码 or 注册号 (letters and digits only),
 * the address after 住所. Whitespace is dropped before matching, as Chinese recognition puts spaces
 * between characters. A field that is not found is empty, so an image without a name or number
 * gives status 200 with empty fields. A tesseract that is missing or fails throws TeaException.
 */
public class Client {

    public Client(Config config) throws Exception {
    }

    public RecognizeBusinessLicenseResponse recognizeBusinessLicenseAdvance(RecognizeBusinessLicenseAdvanceRequest request,
                                                                           RuntimeOptions runtime) throws Exception {
        List<String> lines = recognise(request.getImageURLObject()).lines()
                .map(l -> l.replaceAll("[\\s\\u3000]+", ""))
                .filter(l -> !l.isEmpty())
                .collect(java.util.stream.Collectors.toList());
        String number = valueAfter(lines, "统一社会信用代码");
        if (number.isEmpty()) {
            number = valueAfter(lines, "注册号");
        }
        return new RecognizeBusinessLicenseResponse(200, valueAfter(lines, "名称"),
                number.replaceAll("[^0-9A-Za-z]", ""), valueAfter(lines, "住所"));
    }

    private static String valueAfter(List<String> lines, String label) {
        for (int i = 0; i < lines.size(); i++) {
            int at = lines.get(i).indexOf(label);
            if (at >= 0) {
                String value = lines.get(i).substring(at + label.length()).replaceFirst("^[:：]", "");
                return value.isEmpty() && i + 1 < lines.size() ? lines.get(i + 1) : value;
            }
        }
        return "";
    }

    private static String recognise(InputStream image) throws IOException, InterruptedException {
        File file = File.createTempFile("licence", ".img");
        File errors = File.createTempFile("tesseract", ".log");
        try {
            try (InputStream in = image) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Process process;
            try {
                process = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim", "--psm", "6")
                        .redirectError(errors)
                        .start();
            } catch (IOException e) {
                throw unavailable("tesseract not available: " + e.getMessage());
            }
            byte[] text = process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) {
                throw unavailable("tesseract failed: " + new String(Files.readAllBytes(errors.toPath()), StandardCharsets.UTF_8).trim());
            }
            return new String(text, StandardCharsets.UTF_8);
        } finally {
            file.delete();
            errors.delete();
        }
    }

    private static TeaException unavailable(String message) {
        Map<String, Object> error = new HashMap<>();
        error.put("code", "ServiceUnavailable");
        error.put("message", message);
        return new TeaException(error);
    }
}
