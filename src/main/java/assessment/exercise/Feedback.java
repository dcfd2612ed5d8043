/*
 * Builds a report in two text buffers, a detailed body and a short summary. Each getter strips
 * every trailing line separator, so the final appended line does not end the result with a line
 * break.
 */
package assessment.exercise;

public class Feedback {
    private String body;
    private String summary;
    
    public Feedback() {
        body = "";
        summary = "";
    }

    public String getBody() {
        return trimEndSeparators(body);
    }

    public String getSummary() {
        return trimEndSeparators(summary);
    }
    
    /**
     * Strips repeatedly, so any number of trailing separators are removed, e.g. "a" + sep + sep
     * gives "a"; separators inside the text stay.
     */
    private String trimEndSeparators(String data) {
        while (data.endsWith(System.lineSeparator())) {
            data = data.substring(0, data.length() - System.lineSeparator().length());
        }
        
        return data;
    }
    
    public void appendBody(String line) {
        body += line;
    }

    public void appendBodyLine(String line) {
        appendBody(line + System.lineSeparator());
    }

    public void appendSummary(String line) {
        summary += line;
    }

    public void appendSummaryLine(String line) {
        appendSummary(line + System.lineSeparator());
    }
}
