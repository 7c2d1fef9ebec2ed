/*
 * Adds nothing of its own; the inherited Glide option setters return this RequestBuilder type.
 */
package request.builder;

import com.bumptech.glide.request.BaseRequestOptions;

public final class RequestBuilder<TranscodeType>
        extends BaseRequestOptions<RequestBuilder<TranscodeType>> {

}
