/*
 * Declares task storage operations; the lookup, delete and listing methods also take a username,
 * while add and update take only a Task.
 */
package com.selrilia.model.dao;

import com.selrilia.model.Task;

import java.util.List;

public interface TaskDAO {
    void addTask(Task task);
    void updateTask(Task task);
    void deleteTask(int id, String username);
    Task getTask(int id, String username);
    List<Task> getAllTasks(String username);
    List<Task> getTasksByStatus(String username, String status);
}
