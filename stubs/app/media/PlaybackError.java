// Stand-in for the media engine's playback exception.
package app.media;

public final class PlaybackError extends Exception {

    public final int errorCode;

    public PlaybackError(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCodeName() {
        switch (errorCode) {
            case 1000: return "ERROR_CODE_UNSPECIFIED";
            case 2000: return "ERROR_CODE_IO_UNSPECIFIED";
            case 2001: return "ERROR_CODE_IO_NETWORK_CONNECTION_FAILED";
            case 2002: return "ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT";
            case 2004: return "ERROR_CODE_IO_BAD_HTTP_STATUS";
            case 2005: return "ERROR_CODE_IO_FILE_NOT_FOUND";
            case 3001: return "ERROR_CODE_PARSING_CONTAINER_MALFORMED";
            case 4001: return "ERROR_CODE_DECODER_INIT_FAILED";
            case 4003: return "ERROR_CODE_DECODING_FAILED";
            case 4005: return "ERROR_CODE_DECODING_FORMAT_UNSUPPORTED";
            case 5001: return "ERROR_CODE_AUDIO_TRACK_INIT_FAILED";
            case 5002: return "ERROR_CODE_AUDIO_TRACK_WRITE_FAILED";
            case 5003: return "ERROR_CODE_AUDIO_TRACK_OFFLOAD_WRITE_FAILED";
            case 5004: return "ERROR_CODE_AUDIO_TRACK_OFFLOAD_INIT_FAILED";
            // Only some codes have names here, and any other code gives ERROR_CODE_UNKNOWN_ plus
            // the number. The real exception names every defined code and gives a generic text
            // otherwise.
            default: return "ERROR_CODE_UNKNOWN_" + errorCode;
        }
    }
}
