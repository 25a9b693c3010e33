/*
 * Makes a span of text clickable and opens a web page chosen by comparing the span's url string
 * against two string resources, falling back to any value containing "http". updateDrawState
 * applies the span's underline flag after the default link styling.
 */
package app.privacy;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taldador.xiaoka.R;

import app.common.LogUtil;
import app.config.H5Paths;
import app.navigation.Navigator;

public class AgreementSpan extends ClickableSpan {

  public String url;
  public Context context;

  public boolean underline;


  /**
   * underline stays false with this constructor, so the span is drawn without an underline.
   */
  public AgreementSpan(String url, Context context) {
    this.url = url;
    this.context = context;

  }

  public AgreementSpan(String url, Context context,boolean underline) {
    this.url = url;
    this.context = context;
    this.underline = underline;
  }




  @Override
  public void onClick(@NonNull View widget) {

      // widget must be a TextView, since it is cast to one here.
      LogUtil.error("===========widget=" + ((TextView) widget).getText());


      if (url.equals(context.getResources().getString(
              R.string.str_privacy_bk))) {
          Navigator.openWeb(context, H5Paths.PRIVACY_URL);
      } else if (url.equals(context.getResources().getString(
              R.string.str_agreement_u))) {
          Navigator.openWeb(context, H5Paths.USER_AGREEMENT_URL);
      } else if (url.contains("http")) {
          Navigator.openWebWithToken(context, url);
      }
  }

  @Override
  public void updateDrawState(TextPaint ds) {
      // super applies the default link colour and underline first; the next line then overrides
      // only the underline.
      super.updateDrawState(ds);
      ds.setUnderlineText(underline);
  }
}
