package com.sydarix.businesslogicproject.dao;

import android.content.Context;
import android.widget.Toast;

final class ArrayMessageToast
  implements Runnable
{
  private final Context context;
  private final String[] texts;

  ArrayMessageToast(Context context, String[] texts)
  {
    this.context = context;
    this.texts = texts;
  }

  @Override
  public final void run()
  {
    // Shows element 2 of the response array as a short toast.
    Toast.makeText(this.context, this.texts[2], Toast.LENGTH_SHORT).show();
  }
}
