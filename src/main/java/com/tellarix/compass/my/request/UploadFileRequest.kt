/*
 * Uploads files to Index/duo_file as one images field holding a list of PostFileInfo; unlike the
 * other requests here, it sends no uid.
 */
package com.tellarix.compass.my.request

import com.tellarix.compass.net.BaseRequest
import com.tellarix.compass.net.PostFileInfo

class UploadFileRequest(var images: ArrayList<PostFileInfo>) : BaseRequest() {
    override fun getUrl(): String {
        return "https://server.example//api/Index/duo_file"
    }

    /**
     * Handles a single file: it delegates with an empty list and then adds the one item, so images
     * has size 1.
     */
    constructor(postFileInfo: PostFileInfo):this(ArrayList()){
        images.add(postFileInfo)
    }
}

// Writes the request's fields into the request body.
class `UploadFileRequest$$RequestBodyInject` : com.tellarix.compass.net.RequestBodyInject<UploadFileRequest> {
    override fun inject(request: UploadFileRequest) {
        request.images?.let {
            request.addField("images", it)
        }
    }

}
