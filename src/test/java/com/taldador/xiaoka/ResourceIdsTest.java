/*
 * Checks that integer resource ids written as literals, and the constants in AppRes, resolve to
 * the expected entry names and values. The plain Application in the Config keeps the manifest's
 * Application from starting, so no backend is needed. getResourceEntryName throws for an unknown
 * id, so an id that no longer exists fails with an exception rather than a name mismatch.
 */
package com.taldador.xiaoka;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.res.AppRes;

/** The ids that the sources hold as literals name the resources they mean (res/values/public.xml). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void literalIdsResolveToTheirNames() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // fragment/service/ServiceFragment's @OnClick ids
        assertEquals("iv_back", res.getResourceEntryName(2131296892));
        assertEquals("rel_msg_count", res.getResourceEntryName(2131297415));
        // the holders that ui/dialog reads
        assertEquals("cs_dialog_textview_layout", res.getResourceEntryName(AppRes.Layout2.cs_dialog_textview_layout));
        assertEquals("dialog_tv_layout_btn_right", res.getResourceEntryName(AppRes.Id.dialog_tv_layout_btn_right));
        assertEquals("cs_bottom_menu", res.getResourceEntryName(AppRes.Style.cs_bottom_menu));
        // The color is read with a null theme, so only the resource's own value is compared.
        assertEquals(0xFFF0F8FF, res.getColor(AppRes.Color2.aliceblue, null));
    }
}
