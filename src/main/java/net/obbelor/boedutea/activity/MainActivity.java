package net.obbelor.boedutea.activity;

/**
 * The main screen under the name the teacher-info screen opens it by: the same screen as
 * MainManagerActivity (Home and My tabs).
 */
public class MainActivity extends MainManagerActivity {
}
