package app.paths;

/**
 * Role of the user of the application.
 */
public enum Role {
    Student, Teacher
}
