/**
 * Parses one input line "date personId task book", split on spaces. The school is the part of the
 * person id before the first dash, so id "S1-0001" gives school "S1", while id keeps the whole
 * token.
 */
public class Request {
    private String school;
    private String id;
    private String date;
    private String task;
    private String book;
    public Request(String request){
        String[] split = request.split(" ");
        String[] idParts = split[1].split("-");
        this.school = idParts[0];
        this.id=split[1];
        this.date=split[0];
        this.task= split[2];
        this.book = split[3];
    }

    public String getSchool(){
        return this.school;
    }

    public String getId() {
        return id;
    }

    public String getBook() {
        return book;
    }

    public String getTask(){
        return this.task;
    }

    public String getDate() {
        return date;
    }
}
