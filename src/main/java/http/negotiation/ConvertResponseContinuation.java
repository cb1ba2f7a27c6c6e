/*
 * Keeps what convertResponse needs across a suspension: the response data, the last result and the
 * step label.
 */
package http.negotiation;

import coroutines.ResumableFrame;

import protocol.ResponseData;

import runtime.ContinuationHandle;

public final class ConvertResponseContinuation extends ResumableFrame {
    public ResponseData L$0;
    public Object result;
    public int label;
    public final ContentNegotiationPlugin this$0;

    public ConvertResponseContinuation(ContentNegotiationPlugin contentNegotiationPlugin, ContinuationHandle completion) {
        super(completion);
        this.this$0 = contentNegotiationPlugin;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Follows the same resume pattern as request conversion: the sign bit is set on label,
        // then convertResponse is re-entered with five nulls and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.convertResponse(null, null, null, null, null, this);
    }
}
