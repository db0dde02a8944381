package com.sydarix.businesslogicproject.dao;

import android.content.Context;
import android.widget.Toast;

final class FixedMessageToast
  implements Runnable
{
  private final Context context;

  FixedMessageToast(Context context)
  {
    this.context = context;
  }

  @Override
  public final void run()
  {
    // Always shows the same fixed text as a short toast.
    Toast.makeText(this.context, "网络不给力啊，稍后再试试！", Toast.LENGTH_SHORT).show();
  }
}
