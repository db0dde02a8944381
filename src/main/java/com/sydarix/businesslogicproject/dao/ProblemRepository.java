/*
 * Abstract source of the ProblemItem list. getInstance lazily builds one shared
 * ServerProblemRepository, which fetches the list from the server.
 */
package com.sydarix.businesslogicproject.dao;

import android.content.Context;

import com.sydarix.businesslogicproject.bean.ProblemItem;

import java.util.ArrayList;

public abstract class ProblemRepository
{
  private static ProblemRepository instance;
  protected Context context;

  protected ProblemRepository(Context context)
  {
    this.context = context;
  }

  /**
   * Creation is unsynchronized, and only the first caller's context is stored.
   */
  public static ProblemRepository getInstance(Context context)
  {
    if (instance == null)
    {
      instance = new ServerProblemRepository(context);
    }

    return instance;
  }

  public abstract ArrayList<ProblemItem> getProblems() throws Exception;
}
