/*
 * Opens the feedback screen through the intent IntentManager builds, starting from the launcher's
 * first activity. It checks both outcomes of submit: text of spaces only is refused with a toast,
 * and real text is sent, then confirmed with a toast and cleared from the field.
 */
package com.taldador.xiaoka.activity.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.taldador.xiaoka.AppHost;
import com.taldador.xiaoka.IntentManager;
import com.taldador.xiaoka.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Feedback: the screen nothing in the app starts, opened by the intent IntentManager builds. */
@RunWith(RobolectricTestRunner.class)
public class SuggestJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void tearDown() {
        AppHost.stopBackend();
    }

    @Test
    public void feedbackIsRefusedEmptyAndTakenWithText() throws Exception {
        Activity start = AppHost.launch().get();
        IntentManager.toSuggestActivity(start);
        SuggestActivity suggest = AppHost.next(start, SuggestActivity.class);
        EditText text = suggest.findViewById(R.id.edt_text);
        // Spaces only: the refusal toast expected below shows that the text counts as empty, not
        // as three characters.
        text.setText("   ");
        AppHost.click(suggest.findViewById(R.id.btn_submit));
        assertEquals("请输入反馈内容", AppHost.lastToast());
        text.setText("视频有点卡");
        AppHost.click(suggest.findViewById(R.id.btn_submit));
        // Idling the main looper for 1.5 seconds lets the reply to the submit reach the screen
        // before the toast and the emptied field are checked.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals("提交成功", AppHost.lastToast());
        assertEquals("", text.getText().toString());
    }
}
