/**
 * Holds one title's kind, id, school, availability flag and count, with constructors that copy
 * another Book under a new count or parse a "kind-id" string. setNum adds its argument to the
 * count rather than replacing it, and the shelves rely on this to raise and lower counts.
 */
public class Book {
    private int num;
    private boolean able;
    private String id;
    private String school;
    private String kind;

    public Book(String kind,String id,boolean able,String school,int num){
        this.num= num;
        this.school = school;
        this.id=id;
        this.able = able;
        this.kind = kind;
    }

    public Book(Book book,int num){
        this.num = num;
        this.school = book.getSchool();
        this.id = book.getId();
        this.able = book.isAble();
        this.kind = book.getKind();

    }

    public Book(Book book){
        this.num = book.getNum();
        this.school = book.getSchool();
        this.id = book.getId();
        this.able = book.isAble();
        this.kind = book.getKind();

    }

    /**
     * The first dash-separated part is the kind and the second the id, so "B-0001" gives kind B
     * and id 0001.
     */
    public Book(String kindId,boolean able,String school,int num){
        this.num= num;
        this.school = school;
        this.able = able;
        String[] split =kindId.split("-");
        this.id = split[1];
        this.kind = split[0];
    }

    public String getId(){
        return this.id;
    }

    public String getSchool(){
        return this.school;
    }

    public String getKind(){
        return this.kind;
    }

    public void setNum(int num){
        this.num +=num;
    }

    public int getNum(){
        return this.num;
    }

    public boolean isAble(){
        return this.able;
    }

    @Override
    public String toString(){
        if(able){
            return kind+"-"+id +" "+ num +" Y " +school;
        }else{
            return kind+"-"+id +" "+ num +" N " +school;
        }
    }

    public String getKindId() {
        return kind+"-"+id;
    }
}
