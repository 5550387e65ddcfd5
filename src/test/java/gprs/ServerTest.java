/*
 * Starts the server in the background and then talks to it over real sockets. Each test sends
 * chunks with pauses between them, reads at most 12 reply bytes, and counts the stored rows that
 * end with this instance's id.
 */
package gprs;

import static org.junit.Assert.assertEquals;

import biz.Biz;

import java.net.Socket;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServerTest {

	/**
	 * The id is zero-padded to 35 digits and differs per instance, so rows left by earlier runs
	 * are not counted.
	 */
	String id = String.format("%035d", System.nanoTime());

	@BeforeClass
	public static void start() {
		Executors.newSingleThreadExecutor().submit(() -> {
			Server.main(null);
			return null;
		});
		// The empty insert only creates the table, so count never queries a missing one.
		new Biz().insert(new ArrayList<String>());
	}

	String send(String... chunks) throws Exception {
		Socket s = new Socket("127.0.0.1", 8888);
		for (String chunk : chunks) {
			s.getOutputStream().write(chunk.getBytes());
			Thread.sleep(200);
		}
		s.setSoTimeout(1000);
		byte[] b = new byte[12];
		s.getInputStream().read(b);
		// Trimming strips the zero bytes left unfilled when the reply is shorter than 12.
		return new String(b).trim();
	}

	int count() throws Exception {
		PreparedStatement ps = DriverManager.getConnection("jdbc:h2:./gprs")
				.prepareStatement("SELECT COUNT(*) FROM data WHERE text LIKE ?");
		ps.setString(1, "%" + id);
		ResultSet rs = ps.executeQuery();
		rs.next();
		return rs.getInt(1);
	}

	@Test
	public void storesUpload() throws Exception {
		assertEquals("JINTOUXIANOK", send("A11" + id, "B22" + id, "E33end" + id));
		assertEquals(3, count());
		assertEquals("JINTOUXIANOK", send("C44" + id + "#"));
		assertEquals(4, count());
	}

	@Test
	public void refusesBadUpload() throws Exception {
		assertEquals("", send("F55" + id, "H7" + id, "G66end" + id));
		assertEquals("", send("IXX" + id, "G66end" + id));
		assertEquals(0, count());
	}
}
