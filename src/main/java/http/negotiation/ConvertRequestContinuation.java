/*
 * Keeps what convertRequest needs across a suspension: the request scope, body, content type,
 * converter list, iterator and current entry, plus the last result and the step label.
 */
package http.negotiation;

import java.util.Iterator;
import java.util.List;

import coroutines.ResumableFrame;

import protocol.MediaType;

import request.RequestScope;

import runtime.ContinuationHandle;

public final class ConvertRequestContinuation extends ResumableFrame {
    public RequestScope L$0;
    public Object L$1;
    public MediaType L$2;
    public List L$3;
    public Iterator L$4;
    public ContentConverterEntry L$5;
    public Object result;
    public int label;
    public final ContentNegotiationPlugin this$0;

    public ConvertRequestContinuation(ContentNegotiationPlugin contentNegotiationPlugin, ContinuationHandle completion) {
        super(completion);
        this.this$0 = contentNegotiationPlugin;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its low bits as the step number, then re-enters
        // convertRequest with null arguments and this frame, so on resumption the values must come
        // from the saved fields.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.convertRequest(null, null, this);
    }
}
