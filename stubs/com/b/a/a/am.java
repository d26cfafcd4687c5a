// Stand-in for the obfuscated request params (android-async-http-like): the file parts of a multipart/form-data upload.
package com.b.a.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class am {
	// Each part: key, stream, file name.
	private final List<Object[]> parts = new ArrayList<Object[]>();

	public void a(String key, File f) throws FileNotFoundException {
		a(key, new FileInputStream(f), f.getName());
	}

	public void a(String key, InputStream in, String fileName) {
		parts.add(new Object[] {key, in, fileName});
	}

	void write(OutputStream out, String boundary) throws IOException {
		for (Object[] p : parts) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p[0] + "\"; filename=\"" + p[2]
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			try (InputStream in = (InputStream) p[1]) {
				in.transferTo(out);
			}
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}
}
