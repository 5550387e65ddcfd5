/*
 * Accepts connections on port 8888 forever, starting one receiveThread for each accepted socket.
 */
package gprs;

import java.net.ServerSocket;

/**
 * 服务端
 */
public class Server {

	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(8888);
		System.out.println("listening on 8888...");
		while (true) {
			new receiveThread(server.accept()).start();
		}
	}
}
