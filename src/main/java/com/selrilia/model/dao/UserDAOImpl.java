/*
 * Checks and creates user accounts in the users table, opening one connection per call.
 * Authentication checks that a row exists for the exact username and password pair. Registration
 * reports a constraint violation as false instead of throwing.
 */
package com.selrilia.model.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLIntegrityConstraintViolationException;

public class UserDAOImpl implements UserDAO {
    @Override
    public boolean authenticateUser(String username, String password) {
        try (Connection connection = Database.getConnection();
             PreparedStatement statement = Database.prepare(connection,
                     "SELECT 1 FROM users WHERE username = ? AND password = ?", username, password)) {
            // True when at least one row matches; an empty result covers both an unknown name and
            // a wrong password.
            return statement.executeQuery().next();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean registerUser(String username, String password) {
        try (Connection connection = Database.getConnection();
             PreparedStatement statement = Database.prepare(connection,
                     "INSERT INTO users (username, password) VALUES (?, ?)", username, password)) {
            // Reaching this return means the insert succeeded; a duplicate name fails inside
            // executeUpdate and is caught below.
            statement.executeUpdate();
            return true;
        } catch (SQLIntegrityConstraintViolationException e) {
            // The name is taken
            return false;
        } catch (SQLException e) {
            // Other SQL failures, unlike a constraint violation, propagate to the caller.
            throw new RuntimeException(e);
        }
    }
}
