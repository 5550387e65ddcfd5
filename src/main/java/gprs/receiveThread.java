/*
 * Reads text chunks from one client socket into a list until the stream ends, a 41-character chunk
 * arrives, or a chunk containing "#" arrives, which is stored with its last character dropped. Any
 * other chunk must be 38 characters long, or the list is never inserted. A successful insert sends
 * an acknowledgement back before the socket closes.
 */
package gprs;

import biz.Biz;
import biz.IBiz;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;

/**
 * 接收线程
 */
public class receiveThread extends Thread {

	Socket client;
	OutputStream os;

	public receiveThread(Socket client) {
		this.client = client;
	}

	IBiz biz = new Biz();

	int c = 0;

	@Override
	public void run() {
		// The socket closes when this block exits, so the reply must be written inside it.
		try (Socket s = client) {
			InputStream is = client.getInputStream();
			os = client.getOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			System.out.println("start reading...");
			ArrayList<String> list = new ArrayList<String>();
			while ((len = is.read(buffer)) != -1) {
				String text = new String(buffer, 0, len);
				System.out.println(text);

				if (text.length() == 41) {
					list.add(text);
					break;
				}
				if (text.contains("#")) {
					text = text.substring(0, text.length() - 1);
					list.add(text);
					break;
				}
				// A chunk shorter than three characters, or without a digit at index 2, throws
				// here and discards the whole list.
				c = Integer.parseInt(text.substring(2, 3));
				checkText(text);

				list.add(text);
			}
			if (flag)
				insert(list);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Turns false when any checked chunk is not 38 characters long, and nothing sets it back to
	 * true.
	 */
	boolean flag = true;

	private void checkText(String text) {
		System.out.println("length:" + text.length());
		if (text.length() != 38) {
			flag = false;
			System.out.println("error");
		}

	}

	private void insert(ArrayList<String> list) throws IOException {
		if (biz.insert(list)) {
			os.write("JINTOUXIANOK".getBytes());
			System.out.println("read finish..."
					+ new Date());
		}
	}
}
