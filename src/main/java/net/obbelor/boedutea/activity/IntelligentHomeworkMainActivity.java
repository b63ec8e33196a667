package net.obbelor.boedutea.activity;

/**
 * 智能作业 首页 under the name the home menu and the intelligent-homework screens open it by:
 * IntelligenHomeworkActivity is that screen.
 */
public class IntelligentHomeworkMainActivity extends IntelligenHomeworkActivity {
}
