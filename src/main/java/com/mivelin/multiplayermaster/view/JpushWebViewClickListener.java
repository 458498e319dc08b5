/*
 * A click listener that calls finish on the JpushWebView it was created with whenever the view it
 * is set on is clicked.
 */
package com.mivelin.multiplayermaster.view;

import android.view.View;

final class JpushWebViewClickListener implements View.OnClickListener
{
  private final JpushWebView webView;

  private JpushWebViewClickListener(JpushWebView webView)
  {
    this.webView = webView;
  }

  public static View.OnClickListener create(JpushWebView webView)
  {
    return new JpushWebViewClickListener(webView);
  }

  @Override public void onClick(View v)
  {
    webView.finish();
  }
}
