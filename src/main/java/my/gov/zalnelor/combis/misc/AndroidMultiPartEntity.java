/*
 * Wraps the target stream on each writeTo, so every write reaches the listener with the running
 * byte total; the count starts from zero on each call.
 */
package my.gov.zalnelor.combis.misc;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** This class is a multipart body that reports the bytes written**/

@SuppressWarnings("deprecation")
public class AndroidMultiPartEntity extends MultipartEntity {

	private final ProgressListener listener;

	public AndroidMultiPartEntity(ProgressListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		super.writeTo(new CountingOutputStream(outstream, this.listener));
	}

	public interface ProgressListener {
		void transferred(long num);
	}

	public static class CountingOutputStream extends FilterOutputStream {

		private final ProgressListener listener;
		private long transferred;

		public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}

		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			// The listener gets the cumulative total, not the chunk size: writes of 100 and then
			// 50 bytes report 100 and then 150. It runs on the writing thread, after the bytes are
			// written.
			this.transferred += len;
			this.listener.transferred(this.transferred);
		}

		public void write(int b) throws IOException {
			out.write(b);
			// Single-byte writes step the total by one.
			this.transferred++;
			this.listener.transferred(this.transferred);
		}
	}
}
