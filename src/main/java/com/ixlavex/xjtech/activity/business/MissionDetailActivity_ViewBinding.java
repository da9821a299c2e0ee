/*
 * Binds MissionDetailActivity's toolbar, title and fifteen task text views from its layout into
 * the activity's fields, and unbind sets them all back to null. The fields hold views only between
 * construction and unbind, and each binding can be unbound once.
 */
package com.ixlavex.xjtech.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixlavex.xjtech.R;

public class MissionDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the binding as cleared.
   */
  private MissionDetailActivity target;

  @UiThread
  public MissionDetailActivity_ViewBinding(MissionDetailActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run for the ids
    // to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionDetailActivity_ViewBinding(MissionDetailActivity target, View source) {
    this.target = target;

    // Each lookup needs the id under source and the given TextView or Toolbar type; otherwise
    // ButterKnife throws an IllegalStateException naming the quoted field, and the fields after
    // the failed one stay unset.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.topTitle, "field 'topTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // These fifteen task views are the ones the activity's reply handler fills.
    target.missionLid = Utils.findRequiredViewAsType(source, R.id.missionLid, "field 'missionLid'", TextView.class);
    target.missionDepartCode = Utils.findRequiredViewAsType(source, R.id.missionDepartCode, "field 'missionDepartCode'", TextView.class);
    target.missionDepartName = Utils.findRequiredViewAsType(source, R.id.missionDepartName, "field 'missionDepartName'", TextView.class);
    target.missionMissionDesc = Utils.findRequiredViewAsType(source, R.id.missionMissionDesc, "field 'missionMissionDesc'", TextView.class);
    target.missionStartTime = Utils.findRequiredViewAsType(source, R.id.missionStartTime, "field 'missionStartTime'", TextView.class);
    target.missionSenderCode = Utils.findRequiredViewAsType(source, R.id.missionSenderCode, "field 'missionSenderCode'", TextView.class);
    target.missionSenderName = Utils.findRequiredViewAsType(source, R.id.missionSenderName, "field 'missionSenderName'", TextView.class);
    target.missionExecuteCode = Utils.findRequiredViewAsType(source, R.id.missionExecuteCode, "field 'missionExecuteCode'", TextView.class);
    target.missionExecuteName = Utils.findRequiredViewAsType(source, R.id.missionExecuteName, "field 'missionExecuteName'", TextView.class);
    target.missionProgress = Utils.findRequiredViewAsType(source, R.id.missionProgress, "field 'missionProgress'", TextView.class);
    target.missionReplyCode = Utils.findRequiredViewAsType(source, R.id.missionReplyCode, "field 'missionReplyCode'", TextView.class);
    target.missionReplyName = Utils.findRequiredViewAsType(source, R.id.missionReplyName, "field 'missionReplyName'", TextView.class);
    target.missionReplyTime = Utils.findRequiredViewAsType(source, R.id.missionReplyTime, "field 'missionReplyTime'", TextView.class);
    target.missionReplyText = Utils.findRequiredViewAsType(source, R.id.missionReplyText, "field 'missionReplyText'", TextView.class);
    target.missionAuditState = Utils.findRequiredViewAsType(source, R.id.missionAuditState, "field 'missionAuditState'", TextView.class);
  }

  /**
   * A subclass that overrides unbind must call this version so these fields are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    MissionDetailActivity target = this.target;
    // A second call finds target null and throws, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    // All bound fields go back to null, and the activity must not use them after this.
    target.topTitle = null;
    target.toolbar = null;
    target.missionLid = null;
    target.missionDepartCode = null;
    target.missionDepartName = null;
    target.missionMissionDesc = null;
    target.missionStartTime = null;
    target.missionSenderCode = null;
    target.missionSenderName = null;
    target.missionExecuteCode = null;
    target.missionExecuteName = null;
    target.missionProgress = null;
    target.missionReplyCode = null;
    target.missionReplyName = null;
    target.missionReplyTime = null;
    target.missionReplyText = null;
    target.missionAuditState = null;
  }
}
