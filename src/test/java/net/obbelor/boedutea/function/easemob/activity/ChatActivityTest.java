/*
 * Starts ChatActivity with an intent that carries a chat id in "activity_params" and "0" in
 * "userType". It then checks that the id becomes the title, that send with an empty input adds
 * nothing, and that a typed text is added to the list while the input is emptied.
 */
package net.obbelor.boedutea.function.easemob.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import net.obbelor.boedutea.R;

/** The chat a teacher opens from the teachers' address book (TeacherListControl): typed texts are sent and listed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChatActivityTest {

    @Test
    public void typedTextIsSentAndListed() {
        Intent intent = new Intent().setClassName("net.obbelor.boedutea", ChatActivity.class.getName())
                .putExtra("activity_params", "tea-chat-7").putExtra("userType", "0");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        assertEquals("tea-chat-7", ((TextView) chat.findViewById(R.id.common_title)).getText().toString());
        ListView list = (ListView) chat.findViewById(R.id.chat_list);
        EditText input = (EditText) chat.findViewById(R.id.chat_input);

        // This first click comes before any text is typed, so the zero count shows that an empty
        // input is ignored.
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals(0, list.getAdapter().getCount());

        input.setText("明天开会");
        chat.findViewById(R.id.chat_send).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // The adapter's items are the plain message strings.
        assertEquals("明天开会", list.getAdapter().getItem(0));
        assertEquals("", input.getText().toString());
    }
}
