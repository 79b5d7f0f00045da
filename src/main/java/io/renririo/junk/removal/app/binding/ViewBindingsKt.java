/*
 * Static view helpers. formatSize turns a byte count into a short number and unit label held in a
 * FormattedValue. The bind methods put its value, its unit or its toString into a TextView and
 * leave the text unchanged when the value is null. setGone switches a view between GONE and
 * VISIBLE, and bindHtml renders HTML with tappable links.
 */
package io.renririo.junk.removal.app.binding;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import io.renririo.junk.removal.common.format.FormattedValue;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ViewBindingsKt {
  public static final FormattedValue formatSize(final long sizeBytes) {
    // Zero is shown as "0 KB", not "0 B".
    if (sizeBytes == 0) return new FormattedValue((CharSequence) "0", (CharSequence) "KB");
    String sizeUnit = "KB";
    float sizeResult = (float) sizeBytes;
    // Move up one unit each time the value exceeds 900
    if (sizeResult > 900.0f) {
      sizeResult /= 1024.0f;
    } else {
      sizeUnit = "B";
    }
    // Worked case: 5,000,000 bytes becomes 4882.8 KB, which is above 900, so it divides again to
    // 4.77 MB and is shown as "4.8". GB is the top unit, so larger sizes stay in GB with large
    // numbers.
    if (sizeResult > 900.0f) {
      sizeResult /= 1024.0f;
      sizeUnit = "MB";
    }
    if (sizeResult > 900.0f) {
      sizeResult /= 1024.0f;
      sizeUnit = "GB";
    }
    String sizeFormat = "";
    // Fewer decimals are shown as the number grows: two below 1, one below 10, none from 10 up.
    // String.format uses the default locale, so the decimal separator can be a comma.
    if (sizeResult < 1.0f) {
      try {
        sizeFormat =
            String.format("%.2f", Arrays.copyOf(new Object[] {Float.valueOf(sizeResult)}, 1));
        Intrinsics.checkNotNullExpressionValue(sizeFormat, "java.lang.String.format(format, *args)");
      } catch (Exception ignored) {
      }
    } else if (sizeResult < 10.0f) {
      sizeFormat =
          String.format("%.1f", Arrays.copyOf(new Object[] {Float.valueOf(sizeResult)}, 1));
      Intrinsics.checkNotNullExpressionValue(sizeFormat, "java.lang.String.format(format, *args)");
    } else if (sizeResult < 100.0f) {
      sizeFormat =
          String.format("%.0f", Arrays.copyOf(new Object[] {Float.valueOf(sizeResult)}, 1));
      Intrinsics.checkNotNullExpressionValue(sizeFormat, "java.lang.String.format(format, *args)");
    } else {
      sizeFormat =
          String.format("%.0f", Arrays.copyOf(new Object[] {Float.valueOf(sizeResult)}, 1));
      Intrinsics.checkNotNullExpressionValue(sizeFormat, "java.lang.String.format(format, *args)");
    }
    return new FormattedValue((CharSequence) sizeFormat, (CharSequence) sizeUnit);
  }

  public static final void setGone(final View $this$isGone, final boolean isGone) {
    Intrinsics.checkNotNullParameter($this$isGone, "$this$isGone");
    $this$isGone.setVisibility(isGone ? View.GONE : View.VISIBLE);
  }

  public static final void bindUnit(final TextView $this$bindUnit,
      final FormattedValue formattedValue) {
    Intrinsics.checkNotNullParameter($this$bindUnit, "$this$bindUnit");
    if (formattedValue != null) $this$bindUnit.setText(formattedValue.unit);
  }

  public static final void bindHtml(final TextView $this$bindHtml, final String html) {
    Intrinsics.checkNotNullParameter($this$bindHtml, "$this$bindHtml");
    Intrinsics.checkNotNullParameter(html, "html");
    // LinkMovementMethod makes links in the rendered HTML respond to taps.
    $this$bindHtml.setMovementMethod(LinkMovementMethod.getInstance());
    $this$bindHtml.setText(Html.fromHtml(html));
  }

  public static final void bindText(final TextView $this$bindText,
      final FormattedValue formattedValue) {
    Intrinsics.checkNotNullParameter($this$bindText, "$this$bindText");
    if (formattedValue != null) $this$bindText.setText(formattedValue.value);
  }

  public static final void bindUnitText(final TextView $this$bindUnitText,
      final FormattedValue formattedValue) {
    Intrinsics.checkNotNullParameter($this$bindUnitText, "$this$bindUnitText");
    if (formattedValue != null) $this$bindUnitText.setText(formattedValue.toString());
  }
}
