/*
 * Part of the backend stand-in (see Backend): the data sheet of a grade, or the comparison of
 * grades, as a small PDF file (one A4 page of text in a standard font per 40 lines), for the detail
 * screens' and the compare page's download.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

final class SheetPdf {
    private static final String[] EN = {"Density", "Melt flow rate", "Tensile strength", "Elongation at break",
            "Flexural modulus", "Notched Izod impact", "Heat deflection temperature"};
    private static final int LINES_PER_PAGE = 40;

    private SheetPdf() {
    }

    static byte[] of(Store s, JsonObject g) {
        return write(PlasticApi.str(g, "gradeno"), lines(s, "Data sheet ", Collections.singletonList(g)));
    }

    /** The file as an attachment answer, named in Content-Disposition. */
    static Backend.Raw download(String name, byte[] pdf) {
        return ex -> {
            ex.getResponseHeaders().set("Content-Disposition", "attachment;filename=" + name);
            Backend.send(ex, 200, "application/pdf", pdf);
        };
    }

    /** The grades side by side: each line holds their values in turn, separated by " | ". */
    static byte[] compare(Store s, List<JsonObject> grades) {
        return write(join(grades, g -> PlasticApi.str(g, "gradeno")), lines(s, "Comparison ", grades));
    }

    private static List<String> lines(Store s, String heading, List<JsonObject> grades) {
        List<String> lines = new ArrayList<>();
        lines.add(heading + join(grades, g -> PlasticApi.str(g, "gradeno")));
        lines.add(join(grades, g -> PlasticApi.str(s.mfrOf(g), "enname") + " - " + PlasticApi.str(s.speciesOf(g), "enname")));
        lines.add("");
        for (int i = 0; i < PlasticApi.PROPS.length; i++) {
            String[] prop = PlasticApi.PROPS[i];
            if (grades.stream().anyMatch(g -> g.getAsJsonObject("props").has(prop[0]))) {
                lines.add(EN[i] + ": " + join(grades, g -> g.getAsJsonObject("props").has(prop[0])
                        ? PlasticApi.fmt(g.getAsJsonObject("props").get(prop[0]).getAsDouble()) : "-")
                        + " " + prop[2].replace("³", "3").replace("°", "deg "));
            }
        }
        lines.add("UL94: " + join(grades, g -> PlasticApi.str(g, "ul94")));
        lines.add("Filler: " + join(grades, g -> PlasticApi.str(g, "filler")));
        return lines;
    }

    private static String join(List<JsonObject> grades, Function<JsonObject, String> value) {
        return grades.stream().map(value).collect(Collectors.joining(" | "));
    }

    /** A PDF 1.4 file: catalog, page tree, one Helvetica font, and a page with its text per chunk. */
    static byte[] write(String title, List<String> lines) {
        List<List<String>> pages = new ArrayList<>();
        for (int i = 0; i < lines.size(); i += LINES_PER_PAGE) {
            pages.add(lines.subList(i, Math.min(lines.size(), i + LINES_PER_PAGE)));
        }
        if (pages.isEmpty()) pages.add(new ArrayList<>());
        List<String> objs = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) kids.append(5 + 2 * i).append(" 0 R ");
        objs.add("<< /Type /Catalog /Pages 2 0 R >>");
        objs.add("<< /Type /Pages /Kids [" + kids.toString().trim() + "] /Count " + pages.size() + " >>");
        objs.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        objs.add("<< /Title (" + esc(title) + ") /Producer (backend stand-in) >>");
        for (int i = 0; i < pages.size(); i++) {
            StringBuilder c = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL\n");
            for (String l : pages.get(i)) c.append('(').append(esc(l)).append(") '\n");
            c.append("ET");
            objs.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (6 + 2 * i) + " 0 R >>");
            objs.add("<< /Length " + c.length() + " >>\nstream\n" + c + "\nendstream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        put(out, "%PDF-1.4\n");
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(out.size());
            put(out, (i + 1) + " 0 obj\n" + objs.get(i) + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
        for (int o : offsets) x.append(String.format("%010d 00000 n \n", o));
        x.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R /Info 4 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        put(out, x.toString());
        return out.toByteArray();
    }

    /** Text in a literal string: non-ASCII characters become '?', and ( ) \ are escaped. */
    private static String esc(String v) {
        StringBuilder b = new StringBuilder();
        for (char ch : v.toCharArray()) {
            if (ch == '(' || ch == ')' || ch == '\\') b.append('\\').append(ch);
            else b.append(ch < 32 || ch > 126 ? '?' : ch);
        }
        return b.toString();
    }

    private static void put(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }
}
