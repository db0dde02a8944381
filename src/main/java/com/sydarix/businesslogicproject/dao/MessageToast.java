/*
 * Runnable that holds a context and a message given at construction, and shows that message as a
 * short toast whenever it is run.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;
import android.widget.Toast;

final class MessageToast
  implements Runnable
{
  private final Context context;
  private final String message;

  MessageToast(Context context, String message)
  {
    this.context = context;
    this.message = message;
  }

  @Override
  public final void run()
  {
    Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT).show();
  }
}
