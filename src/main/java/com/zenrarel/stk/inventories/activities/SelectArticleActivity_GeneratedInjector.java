/*
 * Lets a component fill the fields of a SelectArticleActivity.
 */
package com.zenrarel.stk.inventories.activities;

public interface SelectArticleActivity_GeneratedInjector {
  void injectSelectArticleActivity(SelectArticleActivity selectArticleActivity);
}
