package com.zenrarel.stk.inventories;

/**
 * Same numbering as com.zenrarel.qualiacmodule.BR, which both modules rely on. InnerBrLookup in
 * DataBinderMapperImpl maps these exact values back to names, so any change must be made in all
 * three places.
 */
public class BR {
  public static final int _all = 0;

  public static final int checked = 1;

  public static final int checkedChangeListener = 2;

  public static final int clickListener = 3;

  public static final int editable = 4;

  public static final int enable = 5;

  public static final int enabled = 6;

  public static final int fieldName = 7;

  public static final int fileClickListener = 8;

  public static final int headerInfo = 9;

  public static final int inputLogin = 10;

  public static final int inputPassword = 11;

  public static final int inputUrl = 12;

  public static final int lessClickListener = 13;

  public static final int moreClickListener = 14;

  public static final int name = 15;

  public static final int nextOnClickListener = 16;

  public static final int onRemoveClickListener = 17;

  public static final int preparationViewModel = 18;

  public static final int previousOnClickListener = 19;

  public static final int saveCurrentArticleClickListener = 20;

  public static final int startIcon = 21;

  public static final int text = 22;

  public static final int viewModel = 23;
}
