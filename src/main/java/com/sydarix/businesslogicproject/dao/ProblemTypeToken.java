/*
 * Gson TypeToken subclass that captures the generic type ArrayList<ProblemItem>, so
 * ServerProblemRepository can deserialize a JSON array into that list type.
 */
package com.sydarix.businesslogicproject.dao;

import com.google.gson.reflect.TypeToken;
import com.sydarix.businesslogicproject.bean.ProblemItem;

import java.util.ArrayList;

// captures the generic list type for Gson
final class ProblemTypeToken extends TypeToken<ArrayList<ProblemItem>>
{
  final ServerProblemRepository owner;

  ProblemTypeToken(ServerProblemRepository repository)
  {
    super();
    this.owner = repository;
  }
}
