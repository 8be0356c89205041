/*
 * Runs a Swing task planner that starts with login and registration buttons and routes dialog
 * input to the user DAO. A successful login records the username and swaps the frame's content for
 * a task entry panel. There, adding a task parses the due date, stores a Task owned by the
 * logged-in user, and redraws the whole task list from the task DAO. The logged-in username is
 * shared state: it must be set before the task panel is shown, since new tasks and list queries
 * depend on it.
 */
package com.selrilia.model.gui;

import com.selrilia.model.Task;
import com.selrilia.model.dao.TaskDAO;
import com.selrilia.model.dao.TaskDAOImpl;
import com.selrilia.model.dao.UserDAO;
import com.selrilia.model.dao.UserDAOImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.sql.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class TaskPlannerGUI extends JFrame {
    /**
     * Both DAOs are created once with the frame and shared by every dialog and the task panel.
     */
    private UserDAO userDAO = new UserDAOImpl();
    private TaskDAO taskDAO = new TaskDAOImpl();
    /**
     * Null until a successful login; only showLoginDialog sets it, just before showTaskPanel is
     * called.
     */
    private String loggedInUser;

    public TaskPlannerGUI() {
        initUI();
    }

    private void initUI() {
        setTitle("Планировщик задач");
        setSize(500, 400);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Passing null centers the frame on the screen.
        setLocationRelativeTo(null);

        // Default font for labels, buttons and text fields
        Font modernFont = new Font("SansSerif", Font.PLAIN, 14);
        // These global defaults apply only to components created afterwards, so they are set
        // before any button or field below is built.
        UIManager.put("Label.font", modernFont);
        UIManager.put("Button.font", modernFont);
        UIManager.put("TextField.font", modernFont);

        JButton loginButton = new JButton("Вход");
        JButton registerButton = new JButton("Регистрация");

        // The panel's default FlowLayout places the two buttons side by side.
        JPanel panel = new JPanel();
        panel.setBorder(new EmptyBorder(10, 10, 10, 10));
        panel.add(loginButton);
        panel.add(registerButton);

        loginButton.addActionListener(e -> showLoginDialog());
        registerButton.addActionListener(e -> showRegisterDialog());

        add(panel);
    }

    private void showLoginDialog() {
        JTextField usernameField = new JTextField(15);
        JPasswordField passwordField = new JPasswordField(15);
        Object[] message = {
                "Логин:", usernameField,
                "Пароль:", passwordField
        };
        // Cancel or closing the dialog returns a value other than OK_OPTION, so nothing happens in
        // those cases.
        int option = JOptionPane.showConfirmDialog(this, message, "Вход", JOptionPane.OK_CANCEL_OPTION);
        if (option == JOptionPane.OK_OPTION) {
            String username = usernameField.getText();
            // getPassword returns a char array, which is turned into a String for the DAO call.
            String password = new String(passwordField.getPassword());
            // On failure loggedInUser keeps its previous value and the start screen stays.
            if (userDAO.authenticateUser(username, password)) {
                loggedInUser = username;
                showTaskPanel();
            } else {
                JOptionPane.showMessageDialog(this, "Неверные данные для входа!");
            }
        }
    }

    private void showRegisterDialog() {
        JTextField usernameField = new JTextField(15);
        JPasswordField passwordField = new JPasswordField(15);
        Object[] message = {
                "Логин:", usernameField,
                "Пароль:", passwordField
        };
        int option = JOptionPane.showConfirmDialog(this, message, "Регистрация", JOptionPane.OK_CANCEL_OPTION);
        if (option == JOptionPane.OK_OPTION) {
            String username = usernameField.getText();
            String password = new String(passwordField.getPassword());
            // Registering does not log the user in; they must open the login dialog afterwards.
            if (userDAO.registerUser(username, password)) {
                JOptionPane.showMessageDialog(this, "Регистрация успешна! Пожалуйста, войдите.");
            } else {
                JOptionPane.showMessageDialog(this, "Регистрация не удалась!");
            }
        }
    }

    private void showTaskPanel() {
        // BorderLayout keeps the input form in NORTH and lets updateTaskList put the list in
        // CENTER.
        JPanel taskPanel = new JPanel(new BorderLayout());
        taskPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

        JTextField titleField = new JTextField(15);
        JTextField descriptionField = new JTextField(15);
        JTextField statusField = new JTextField(15);
        JTextField dueDateField = new JTextField(15);
        JButton addTaskButton = new JButton("Добавить задачу");
        addTaskButton.setBackground(new Color(102, 204, 255));
        addTaskButton.setForeground(Color.WHITE);

        addTaskButton.addActionListener(e -> {
            String title = titleField.getText();
            String description = descriptionField.getText();
            String status = statusField.getText();
            String dueDateStr = dueDateField.getText();

            try {
                // Throws IllegalArgumentException when the text is not in year-month-day form,
                // including an empty field.
                Date dueDate = Date.valueOf(dueDateStr);
                // Id 0 is passed for every new task, and the task is owned by loggedInUser.
                Task task = new Task(0, title, description, status, dueDate, loggedInUser);
                taskDAO.addTask(task);
                JOptionPane.showMessageDialog(taskPanel, "Задача успешно добавлена!");
                // The list first appears after the first successful add; until then the panel
                // shows only the form.
                updateTaskList(taskPanel);
            } catch (IllegalArgumentException ex) {
                JOptionPane.showMessageDialog(taskPanel, "Неверный формат даты. Используйте YYYY-MM-DD.");
            }
        });

        JPanel inputPanel = new JPanel();
        // Five rows by two columns hold four label and field pairs, plus a last row for the
        // button.
        inputPanel.setLayout(new GridLayout(5, 2, 5, 5));
        inputPanel.add(new JLabel("Заголовок:"));
        inputPanel.add(titleField);
        inputPanel.add(new JLabel("Описание:"));
        inputPanel.add(descriptionField);
        inputPanel.add(new JLabel("Статус:"));
        inputPanel.add(statusField);
        inputPanel.add(new JLabel("Срок сдачи:"));
        inputPanel.add(dueDateField);
        // An empty label fills the left cell so the button lands in the right column.
        inputPanel.add(new JLabel(""));
        inputPanel.add(addTaskButton);

        taskPanel.add(inputPanel, BorderLayout.NORTH);

        // Clearing the content pane removes the login and registration buttons, so only the task
        // panel remains.
        getContentPane().removeAll();
        add(taskPanel);
        setVisible(true);
    }

    private void updateTaskList(JPanel taskPanel) {
        // The full list is fetched on every call and the text is rebuilt from scratch.
        List<Task> tasks = taskDAO.getAllTasks(loggedInUser);
        JTextArea taskArea = new JTextArea(10, 30);
        taskArea.setEditable(false);

        // An empty list leaves the text area blank.
        for (Task task : tasks) {
            taskArea.append("Заголовок: " + task.getTitle() + "\n");
            taskArea.append("Описание: " + task.getDescription() + "\n");
            taskArea.append("Статус: " + task.getStatus() + "\n");
            taskArea.append("Срок сдачи: " + task.getDueDate() + "\n\n");
        }

        // Drop the previous list, beside the input panel, before the new one goes in
        if (taskPanel.getComponentCount() > 1) {
            // Index 1 is the earlier scroll pane, because the input panel was added first at index
            // 0.
            taskPanel.remove(1);
        }
        taskPanel.add(new JScrollPane(taskArea), BorderLayout.CENTER);
        // The panel is already on screen, so its layout must be recomputed and redrawn after its
        // children change.
        taskPanel.revalidate();
        taskPanel.repaint();
    }

    public static void main(String[] args) {
        // The frame is built and shown on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(() -> {
            TaskPlannerGUI taskPlanner = new TaskPlannerGUI();
            taskPlanner.setVisible(true);
        });
    }
}
