/*
 * Stores each string in a list as one row of the data table in the H2 file database ./gprs,
 * creating the table on first use and reporting success as a boolean.
 */
package biz;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 数据存储
 */
public class Biz implements IBiz {

	@Override
	public boolean insert(ArrayList<String> list) {
		try (Connection conn = DriverManager.getConnection("jdbc:h2:./gprs")) {
			// This runs on every call, so even an empty list leaves the table in place.
			conn.createStatement().execute("CREATE TABLE IF NOT EXISTS data(text VARCHAR)");
			PreparedStatement ps = conn.prepareStatement("INSERT INTO data(text) VALUES(?)");
			for (String text : list) {
				ps.setString(1, text);
				// Each row is its own update, so rows written before a failure remain stored.
				ps.executeUpdate();
			}
			return true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		}
	}
}
