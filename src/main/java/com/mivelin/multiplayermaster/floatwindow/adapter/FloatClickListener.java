/*
 * Adapts a SkinListAdapter to View.OnClickListener so that a click on any view this listener is
 * set on goes back to that adapter with the clicked view.
 */
package com.mivelin.multiplayermaster.floatwindow.adapter;

import android.view.View;

// Forwards clicks to the owning adapter.
final class FloatClickListener
  implements View.OnClickListener
{
  private final SkinListAdapter owner;

  private FloatClickListener(SkinListAdapter owner)
  {
    this.owner = owner;
  }

  /**
   * Each call builds a new listener bound to the given adapter.
   */
  public static View.OnClickListener create(SkinListAdapter owner)
  {
    return new FloatClickListener(owner);
  }

  @Override
  public void onClick(View view)
  {
    SkinListAdapter.access$5200(this.owner, view);
  }
}
