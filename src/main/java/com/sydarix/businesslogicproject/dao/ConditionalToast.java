/*
 * Runnable that shows element 2 of a response array as a short toast, but only when the array is
 * non-null and that element is non-empty.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

final class ConditionalToast
  implements Runnable
{
  private final String[] texts;
  private final Context context;

  ConditionalToast(String[] texts, Context context)
  {
    this.texts = texts;
    this.context = context;
  }

  @Override
  public final void run()
  {
    if ((this.texts == null) || (TextUtils.isEmpty(this.texts[2])))
      return;
    Toast.makeText(this.context, this.texts[2], Toast.LENGTH_SHORT).show();
  }
}
