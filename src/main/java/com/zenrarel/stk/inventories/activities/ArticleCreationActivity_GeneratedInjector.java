/*
 * Lets a component fill the fields of an ArticleCreationActivity.
 */
package com.zenrarel.stk.inventories.activities;

public interface ArticleCreationActivity_GeneratedInjector {
  void injectArticleCreationActivity(ArticleCreationActivity articleCreationActivity);
}
