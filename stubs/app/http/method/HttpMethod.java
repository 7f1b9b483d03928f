// Stand-in for the HTTP client's method rules.
package app.http.method;

public final class HttpMethod {

    private HttpMethod() {
    }

    public static boolean permitsRequestBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }
}
