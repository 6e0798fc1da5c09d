/*
 * Stand-in for the app's backend: the bodies it makes itself — plain solid-shape PNGs for logos,
 * banners and icons, the picture captcha (drawn pixel by pixel with a built-in 5x7 font, so no
 * system fonts are needed), the APK placeholder and plain HTML pages.
 */
package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Media {
    /** Letters and digits a captcha may use (no 0/O, 1/I). */
    static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Map<Character, String> GLYPHS = new HashMap<>();

    static {
        String[] g = {
                "A.###.#...##...#######...##...##...#", "B####.#...##...#####.#...##...#####.",
                "C.###.#...##....#....#....#...#.###.", "D####.#...##...##...##...##...#####.",
                "E######....#....####.#....#....#####", "F######....#....####.#....#....#....",
                "G.###.#...##....#.####...##...#.####", "H#...##...##...#######...##...##...#",
                "J..###...#....#....#....#.#..#..##..", "K#...##..#.#.#..##...#.#..#..#.#...#",
                "L#....#....#....#....#....#....#####", "M#...###.###.#.##.#.##...##...##...#",
                "N#...##...###..##.#.##..###...##...#", "P####.#...##...#####.#....#....#....",
                "Q.###.#...##...##...##.#.##..#..##.#", "R####.#...##...#####.#.#..#..#.#...#",
                "S.#####....#.....###.....#....#####.", "T#####..#....#....#....#....#....#..",
                "U#...##...##...##...##...##...#.###.", "V#...##...##...##...##...#.#.#...#..",
                "W#...##...##...##.#.##.#.##.#.#.#.#.", "X#...##...#.#.#...#...#.#.#...##...#",
                "Y#...##...#.#.#...#....#....#....#..", "Z#####....#...#...#...#...#....#####",
                "2.###.#...#....#...#...#...#...#####", "3####.....#....#.###.....#....#####.",
                "4...#...##..#.#.#..#.#####...#....#.", "5######....####.....#....##...#.###.",
                "6.###.#....#....####.#...##...#.###.", "7#####....#...#...#...#....#....#...",
                "8.###.#...##...#.###.#...##...#.###.", "9.###.#...##...#.####....#....#.###.",
        };
        for (String s : g) GLYPHS.put(s.charAt(0), s.substring(1));
    }

    private Media() {
    }

    /** A plain solid rectangle or circle of colour RRGGBB, size x size pixels. */
    static byte[] solidPng(String rrggbb, boolean circle, int size) {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(Integer.parseInt(rrggbb, 16)));
        if (circle) g.fillOval(0, 0, size, size);
        else g.fillRect(0, 0, size, size);
        g.dispose();
        return png(img);
    }

    /** The captcha picture of a 4-character text: dark letters on a light ground with a few lines. */
    static byte[] captchaPng(String text) {
        int scale = 4, w = 120, h = 44;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F4F7));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0xB8C2CC));
        for (int i = 0; i < 5; i++) g.drawLine(StubServer.RND.nextInt(w), StubServer.RND.nextInt(h), StubServer.RND.nextInt(w), StubServer.RND.nextInt(h));
        g.setColor(new Color(0x1F3A5F));
        for (int c = 0; c < text.length(); c++) {
            String rows = GLYPHS.get(text.charAt(c));
            int x0 = 10 + c * 27, y0 = 6 + StubServer.RND.nextInt(6);
            for (int i = 0; i < 35; i++) {
                if (rows.charAt(i) == '#') g.fillRect(x0 + (i % 5) * scale, y0 + (i / 5) * scale, scale, scale);
            }
        }
        g.dispose();
        return png(img);
    }

    static String captchaText() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) sb.append(CAPTCHA_CHARS.charAt(StubServer.RND.nextInt(CAPTCHA_CHARS.length())));
        return sb.toString();
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The update package the server hands out: a zip that only says it is a placeholder (not installable). */
    static byte[] apk(String version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(out)) {
                z.putNextEntry(new ZipEntry("README.txt"));
                z.write(("Stand-in update package of version " + version + " from the stub server; not an installable app.\n")
                        .getBytes(StandardCharsets.UTF_8));
                z.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain HTML page; body is HTML made by the caller (escape user values with {@link #esc}). */
    static StubServer.Raw html(int status, String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>body{font-family:sans-serif;margin:16px;color:#222;background:#fff}h1{font-size:20px;color:#17697a}"
                + ".box{border:1px solid #ccd;border-radius:6px;padding:12px;margin:12px 0}.big{font-size:28px;letter-spacing:4px;color:#b3261e}"
                + "button{font-size:16px;padding:8px 20px}</style></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
        return new StubServer.Raw(status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
