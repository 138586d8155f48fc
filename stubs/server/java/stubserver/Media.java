/*
 * Builds media bytes entirely in memory and picks the kind by the name's ending: a PNG is tinted
 * from the name's hash code, so one name always gives one colour, and each of its chunks is framed
 * with its length, type, data and a CRC-32 over type and data. The upload parser reads the body as
 * ISO-8859-1, so every byte survives the round trip through a String.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Files of the backend stand-in (stubs/server): bytes made in code for the seeded media (a small
 * solid PNG, a short WAV tone, a line of text for anything else) and the file part of a
 * multipart upload.
 */
class Media {

    static class File {
        final String name;
        final String type;
        final byte[] bytes;

        File(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static File generate(String name) {
        try {
            if (name.endsWith(".png"))
                return new File(name, "image/png", png(0xFF000000 | name.hashCode()));
            if (name.endsWith(".wav"))
                return new File(name, "audio/wav", wav());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String type = name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return new File(name, type, ("Stand-in file " + name + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** A 16 x 16 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        int size = 16;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream z = new DeflaterOutputStream(raw);
        for (int y = 0; y < size; y++) {
            z.write(0);
            for (int x = 0; x < size; x++) {
                z.write(rgb >> 16);
                z.write(rgb >> 8);
                z.write(rgb);
            }
        }
        z.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    /** Half a second of a 440 Hz tone, 8 kHz 8-bit mono. */
    private static byte[] wav() throws IOException {
        int n = 4000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.writeBytes("RIFF");
        d.writeInt(Integer.reverseBytes(36 + n));
        d.writeBytes("WAVEfmt ");
        d.writeInt(Integer.reverseBytes(16));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeInt(Integer.reverseBytes(8000));
        d.writeInt(Integer.reverseBytes(8000));
        d.writeShort(Short.reverseBytes((short) 1));
        d.writeShort(Short.reverseBytes((short) 8));
        d.writeBytes("data");
        d.writeInt(Integer.reverseBytes(n));
        for (int i = 0; i < n; i++)
            d.write((int) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
        return out.toByteArray();
    }

    /** The named part of a multipart/form-data body, or null. */
    static File part(String contentType, byte[] body, String partName) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0)
            return null;
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0)
                continue;
            String headers = part.substring(0, end);
            if (!headers.contains("name=\"" + partName + "\""))
                continue;
            String name = partName;
            int f = headers.indexOf("filename=\"");
            if (f >= 0)
                name = headers.substring(f + 10, headers.indexOf('"', f + 10));
            String type = "application/octet-stream";
            for (String line : headers.split("\r\n"))
                if (line.toLowerCase().startsWith("content-type:"))
                    type = line.substring(13).trim();
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n"))
                content = content.substring(0, content.length() - 2);
            return new File(name, type, content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return null;
    }
}
