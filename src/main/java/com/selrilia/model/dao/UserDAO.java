/*
 * Declares login checking and user registration, each reporting its outcome as a boolean.
 */
package com.selrilia.model.dao;

public interface UserDAO {
    boolean authenticateUser(String username, String password);
    boolean registerUser(String username, String password);
}
