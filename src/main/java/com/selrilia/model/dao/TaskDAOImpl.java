/*
 * Stores and reads tasks, and every read, update and delete filters on username as well as id or
 * status. Each public method passes its SQL and arguments to update or query. Those open a fresh
 * connection, bind the arguments in order through Database.prepare, and close both resources
 * before returning. Any SQLException is rethrown wrapped in an unchecked RuntimeException.
 */
package com.selrilia.model.dao;

import com.selrilia.model.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TaskDAOImpl implements TaskDAO {
    /**
     * The trailing space lets callers append a WHERE clause directly.
     */
    private static final String SELECT = "SELECT id, title, description, status, due_date, username FROM tasks ";

    @Override
    public void addTask(Task task) {
        // No id column is inserted, so the database generates it and the id in the passed task is
        // ignored.
        update("INSERT INTO tasks (title, description, status, due_date, username) VALUES (?, ?, ?, ?, ?)",
                task.getTitle(), task.getDescription(), task.getStatus(), task.getDueDate(), task.getUsername());
    }

    @Override
    public void updateTask(Task task) {
        // Matching on username too means an update aimed at another user's id changes no rows and
        // raises no error.
        update("UPDATE tasks SET title = ?, description = ?, status = ?, due_date = ? WHERE id = ? AND username = ?",
                task.getTitle(), task.getDescription(), task.getStatus(), task.getDueDate(),
                task.getId(), task.getUsername());
    }

    @Override
    public void deleteTask(int id, String username) {
        update("DELETE FROM tasks WHERE id = ? AND username = ?", id, username);
    }

    @Override
    public Task getTask(int id, String username) {
        List<Task> tasks = query(SELECT + "WHERE id = ? AND username = ?", id, username);
        // Returns the first match, or null when the id does not exist or belongs to a different
        // user.
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    @Override
    public List<Task> getAllTasks(String username) {
        return query(SELECT + "WHERE username = ? ORDER BY id", username);
    }

    @Override
    public List<Task> getTasksByStatus(String username, String status) {
        return query(SELECT + "WHERE username = ? AND status = ? ORDER BY id", username, status);
    }

    private void update(String sql, Object... params) {
        try (Connection connection = Database.getConnection();
             PreparedStatement statement = Database.prepare(connection, sql, params)) {
            statement.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private List<Task> query(String sql, Object... params) {
        try (Connection connection = Database.getConnection();
             PreparedStatement statement = Database.prepare(connection, sql, params)) {
            // The ResultSet is not in the try header; JDBC closes it when its statement is closed.
            ResultSet resultSet = statement.executeQuery();
            List<Task> tasks = new ArrayList<>();
            while (resultSet.next()) {
                tasks.add(new Task(resultSet.getInt("id"), resultSet.getString("title"),
                        resultSet.getString("description"), resultSet.getString("status"),
                        resultSet.getDate("due_date"), resultSet.getString("username")));
            }
            return tasks;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
