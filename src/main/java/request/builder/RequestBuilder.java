package request.builder;

/**
 * Adds nothing of its own. It fixes the builder's self type for chained calls.
 */
public final class RequestBuilder<TranscodeType>
        extends BaseRequestBuilder<RequestBuilder<TranscodeType>, TranscodeType> {

}
