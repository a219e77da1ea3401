// Stand-in for the push/analytics SDK's configuration and its Builder (com.obsalio), which are
// not served here. Holds what the app sets; Obsalio.init reads it.
package com.obsalio;

import android.content.Context;

import com.obsalio.callbacks.NMPushActionCallbacks;
import com.obsalio.callbacks.NMWebWidgetCallbacks;

public final class ObsalioConfiguration {

    final Context context;
    final String apiKey;
    final String firebaseSenderId;
    final String huaweiSenderId;
    final boolean logging;
    /** When false (the default), only fields carrying @SerializedName are serialised into events. */
    final boolean disableSerializeRule;
    final NMWebWidgetCallbacks nmWebWidgetCallbacks;
    final NMPushActionCallbacks nmPushActionCallbacks;

    private ObsalioConfiguration(Builder builder, Context context) {
        this.context = context;
        this.apiKey = builder.apiKey;
        this.firebaseSenderId = builder.firebaseSenderId;
        this.huaweiSenderId = builder.huaweiSenderId;
        this.logging = builder.logging;
        this.disableSerializeRule = builder.disableSerializeRule;
        this.nmWebWidgetCallbacks = builder.nmWebWidgetCallbacks;
        this.nmPushActionCallbacks = builder.nmPushActionCallbacks;
    }

    public static final class Builder {
        private String apiKey;
        private String firebaseSenderId;
        private String huaweiSenderId;
        private boolean logging;
        private boolean disableSerializeRule;
        private NMWebWidgetCallbacks nmWebWidgetCallbacks;
        private NMPushActionCallbacks nmPushActionCallbacks;

        public Builder apiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder firebaseSenderId(String firebaseSenderId) {
            this.firebaseSenderId = firebaseSenderId;
            return this;
        }

        public Builder huaweiSenderId(String huaweiSenderId) {
            this.huaweiSenderId = huaweiSenderId;
            return this;
        }

        public Builder logging(boolean logging) {
            this.logging = logging;
            return this;
        }

        public Builder disableSerializeRule(boolean disableSerializeRule) {
            this.disableSerializeRule = disableSerializeRule;
            return this;
        }

        public Builder nmWebWidgetCallbacks(NMWebWidgetCallbacks callbacks) {
            this.nmWebWidgetCallbacks = callbacks;
            return this;
        }

        public Builder nmPushActionCallbacks(NMPushActionCallbacks callbacks) {
            this.nmPushActionCallbacks = callbacks;
            return this;
        }

        public ObsalioConfiguration build(Context context) {
            return new ObsalioConfiguration(this, context);
        }
    }
}
