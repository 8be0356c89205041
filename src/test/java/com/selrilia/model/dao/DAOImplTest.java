/*
 * Exercises both DAOs end to end against H2. Before each test a new, uniquely named in-memory
 * database is selected through the db.url property, so the tests share no rows, and the schema
 * script runs when Database connects. Tasks are added through a helper that reads back the stored
 * row to learn its generated id. The tests check per-user scoping, id ordering and the wrapping of
 * driver errors.
 */
package com.selrilia.model.dao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selrilia.model.Task;

import java.sql.Date;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DAOImplTest {
    private final UserDAO userDAO = new UserDAOImpl();
    private final TaskDAO taskDAO = new TaskDAOImpl();

    @BeforeEach
    void freshDatabase() {
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive between the separate connections
        // that each DAO call opens; without it the data would vanish when each connection closed.
        System.setProperty("db.url", "jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
    }

    /**
     * Takes the last task in id order as the one just added, which holds while new ids are larger
     * than the ones this user already has.
     */
    private Task add(String title, String status, String username) {
        taskDAO.addTask(new Task(0, title, "описание", status, Date.valueOf("2026-12-31"), username));
        List<Task> tasks = taskDAO.getAllTasks(username);
        return tasks.get(tasks.size() - 1);
    }

    private static List<String> titles(List<Task> tasks) {
        return tasks.stream().map(Task::getTitle).toList();
    }

    @Test
    void registerAndLogIn() {
        assertTrue(userDAO.registerUser("anna", "secret"));
        // The same name with a different password still counts as a duplicate.
        assertFalse(userDAO.registerUser("anna", "other"));
        assertTrue(userDAO.authenticateUser("anna", "secret"));
        assertFalse(userDAO.authenticateUser("anna", "other"));
        assertFalse(userDAO.authenticateUser("boris", "secret"));
    }

    @Test
    void addAndListOnlyOwnTasksInOrder() {
        Task first = add("Первая", "new", "anna");
        add("Чужая", "new", "boris");
        add("Вторая", "new", "anna");
        assertEquals(List.of("Первая", "Вторая"), titles(taskDAO.getAllTasks("anna")));
        assertEquals("описание", first.getDescription());
        assertEquals(Date.valueOf("2026-12-31"), first.getDueDate());
        assertEquals("anna", first.getUsername());
    }

    @Test
    void getUpdateAndDeleteAreScopedToTheUser() {
        Task task = add("Первая", "new", "anna");
        int id = task.getId();
        // The lookup, update and delete made as boris must all leave the row alone, and the title
        // check afterwards confirms this.
        assertNull(taskDAO.getTask(id, "boris"));
        taskDAO.updateTask(new Task(id, "Чужая правка", "x", "done", Date.valueOf("2027-01-01"), "boris"));
        taskDAO.deleteTask(id, "boris");
        assertEquals("Первая", taskDAO.getTask(id, "anna").getTitle());

        taskDAO.updateTask(new Task(id, "Правка", "новое", "done", Date.valueOf("2027-01-01"), "anna"));
        Task updated = taskDAO.getTask(id, "anna");
        assertEquals(List.of("Правка", "новое", "done", Date.valueOf("2027-01-01")),
                List.of(updated.getTitle(), updated.getDescription(), updated.getStatus(), updated.getDueDate()));

        taskDAO.deleteTask(id, "anna");
        assertNull(taskDAO.getTask(id, "anna"));
    }

    @Test
    void listByStatus() {
        add("Первая", "done", "anna");
        add("Вторая", "new", "anna");
        add("Третья", "done", "anna");
        add("Чужая", "done", "boris");
        // Only anna's done tasks appear, in id order; boris's done task and anna's new task are
        // excluded.
        assertEquals(List.of("Первая", "Третья"), titles(taskDAO.getTasksByStatus("anna", "done")));
    }

    @Test
    void databaseErrorIsNotSwallowed() {
        // An unknown JDBC scheme makes DriverManager fail, and the test expects that failure to
        // surface as a RuntimeException; freshDatabase resets the property before the next test.
        System.setProperty("db.url", "jdbc:nosuch:db");
        assertThrows(RuntimeException.class, () -> add("Первая", "new", "anna"));
    }
}
