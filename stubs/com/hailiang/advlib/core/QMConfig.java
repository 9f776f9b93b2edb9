// Stand-in for the Hailiang (QM) ad SDK (an ad service, not rebuilt).
package com.hailiang.advlib.core;

import android.content.Context;

public class QMConfig {
    public final Context context;
    public final QMCustomControl customControl;

    QMConfig(Context context, QMCustomControl customControl) {
        this.context = context;
        this.customControl = customControl;
    }

    public static class Builder {
        private QMCustomControl customControl;

        public Builder customControl(QMCustomControl control) {
            customControl = control;
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig(context, customControl == null ? new QMCustomControl() { } : customControl);
        }
    }
}
