/*
 * Opens a new JDBC connection on each call and binds positional parameters, which are the two
 * steps every DAO in this package runs before executing SQL.
 */
package com.selrilia.model.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

// Connections to the embedded H2 database; the schema is created on connect when absent
final class Database {
    private Database() {
    }

    static Connection getConnection() throws SQLException {
        // The property is read on every call, so a test can point later connections elsewhere by
        // setting it.
        String url = System.getProperty("db.url", "jdbc:h2:./taskplanner");
        return DriverManager.getConnection(url + ";INIT=RUNSCRIPT FROM 'classpath:schema.sql'");
    }

    static PreparedStatement prepare(Connection connection, String sql, Object... params) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            // JDBC placeholders count from 1, so params[0] fills the first ?.
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }
}
