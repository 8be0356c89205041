/*
 * Immutable value for one task row as the DAOs read and write it: each field is final and set only
 * by the constructor, so an edited task is passed as a new instance.
 */
package com.selrilia.model;

import java.sql.Date;

public class Task {
    private final int id;
    private final String title;
    private final String description;
    private final String status;
    private final Date dueDate;
    private final String username;

    /**
     * The id is matched by update and delete but is not written by addTask, where the database
     * assigns it.
     */
    public Task(int id, String title, String description, String status, Date dueDate, String username) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.status = status;
        this.dueDate = dueDate;
        this.username = username;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public Date getDueDate() {
        return dueDate;
    }

    public String getUsername() {
        return username;
    }
}
