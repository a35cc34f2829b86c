/*
 * Coordinates all schools, each held as a Solve with its own Bookshelf, and queues requests that
 * one school cannot settle alone. solveRequest routes a request to its school and, from the code
 * returned, queues it for cross-school borrowing or returning, or cancels queued B borrows. During
 * a day, solveCross resolves queued borrows into transfers or orders and announces returns. On the
 * next day, solveCrossReturn and solveOuterLent complete and empty those queues.
 */
import java.util.ArrayList;

public class BookGuild {
    private ArrayList<Solve> guild;
    private ArrayList<Request> crossBorrow;
    private ArrayList<Request> crossReturn;
    private int num;

    public BookGuild(int num){
        this.num = num;
        this.guild = new ArrayList<>();
        this.crossBorrow = new ArrayList<>();
        this.crossReturn = new ArrayList<>();
    }

    public void addSchool(String name){
        guild.add(new Solve(name,new Bookshelf()));
    }

    /**
     * Parses a stock line of the form "kind-id count flag", where only Y marks the title as
     * available. The named school must already have been added, since getSolve gives null
     * otherwise.
     */
    public void addBook(String name,String book){
        String[] parts = book.split(" ");
        String[] split = parts[0].split("-");
        int num = Integer.parseInt(parts[1]);
        boolean able = parts[2].equals("Y");
        getSolve(name).getBookshelf().addBook(split[0],split[1],able,name,num);
    }

    public Solve getSolve(String name) {
        for(int i=0;i<guild.size();i++){
            if(guild.get(i).getSchool().equals(name)){
                return guild.get(i);
            }
        }
        System.out.println("error");
        return null;
    }

    public void solveRequest(Request re) {
        // Codes from the school: 0 needs nothing more, 1 queues a cross-school borrow, 2 queues a
        // cross-school return, and 3 cancels the same person's queued B borrows.
        int kind = getSolve(re.getSchool()).solveRequest(re);
        if (kind==0){

        }else if(kind==1){
            crossBorrow.add(re);
        }else if(kind==2){
            crossReturn.add(re);
        }else if(kind==3){
            removeCross(re);
        }

    }

    /**
     * Drops every queued borrow by the same person whose book is of kind B, stepping the index
     * back after each removal so no entry is skipped.
     */
    public void removeCross(Request re) {
        for(int i=0;i< crossBorrow.size();i++) {
            if (crossBorrow.get(i).getId()
                    .equals(re.getId()) && crossBorrow.get(i).getBook().charAt(0) == 'B') {
                crossBorrow.remove(i);
                i--;
            }
        }
    }

    public void solveCross(String date) {
        solveCrossBorrow();
        // Returns are only announced here and stay queued, because solveCrossReturn receives and
        // removes them at the start of the next day.
        for(Request request:crossReturn){
            String from=getSolve(request.getSchool()).findBookSchool(request);
            System.out.printf("%s %s-%s got transported by purchasing department in %s\n",date,
                    from,request.getBook(),request.getSchool());
        }
    }

    /**
     * Without transfer, only the requests that no school can lend become orders. With transfer, each
     * remaining request also moves one copy from the first school that can lend it.
     */
    private void lendOrOrder(boolean transfer) {
        for(Solve solve:guild){
            for(int i=0;i<crossBorrow.size();i++){
                if(crossBorrow.get(i).getSchool().equals(solve.getSchool())){
                    boolean hasBook=false;
                    for(Solve lender:guild){
                        // A positive count proves the entry exists, so isAble's unguarded lookup
                        // is safe to reach.
                        if(lender.getBookshelf().findBook(crossBorrow.get(i).getBook())>0){
                            if(lender.getBookshelf().isAble(crossBorrow.get(i).getBook())){
                                if(transfer){
                                    transferBook(lender.getSchool(),crossBorrow.get(i));
                                }
                                hasBook=true;
                                break;
                            }
                        }
                    }
                    // If no school, the requester's own included, has a positive count with isAble
                    // true, the request becomes an order at the requester's school.
                    if(!hasBook){
                        getSolve(crossBorrow.get(i).getSchool()).orderBook(crossBorrow.get(i));
                        crossBorrow.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    public void solveCrossBorrow() {
        lendOrOrder(false);

        // Between the two passes, duplicates are pruned in queue order: a person keeps only the
        // first B request, and only the first request for each exact non-B book.
        ArrayList<Request>kept =new ArrayList<>();
        for(Request re:crossBorrow) {
            if (re.getBook().charAt(0)=='B'){
                boolean isBan=false;
                for(Request re0:kept) {
                    if (re0.getId()
                            .equals(re.getId()) && re0.getBook().charAt(0) == 'B') {
                        isBan = true;
                        break;
                    }
                }
                if(!isBan) {
                    kept.add(re);
                }
            }else{
                boolean isBan=false;
                for(Request re0:kept){
                    if(re0.getId().equals(re.getId())
                            && re0.getBook().equals(re.getBook())){
                        isBan=true;
                        break;
                    }
                }
                if(!isBan){
                    kept.add(re);
                }
            }
        }
        crossBorrow.clear();
        crossBorrow.addAll(kept);

        // In the second pass, each kept request is served by the first school in guild order with
        // a positive, available count. Any request left without a lender becomes an order.
        lendOrOrder(true);
    }


    public void solveCrossReturn(String date) {
        // The step "i--,i++" leaves i at 0, so each pass handles the head of the queue and removes
        // it until the queue is empty.
        for(int i=0;i<crossReturn.size();i--,i++){
            // The lending school is found through the requester's school, and a count-1 copy of
            // the lender's entry goes into the lender's machine.
            String from=getSolve(crossReturn.get(i).getSchool()).findBookSchool(crossReturn.get(i));
            Book book = new Book(getSolve(from).getBookshelf().getBook(crossReturn.get(i).getBook()),1);
            getSolve(from).getMachine().addBook(book,1);
            System.out.printf("%s %s-%s got received by purchasing department in %s\n",date,
                    from,crossReturn.get(i).getBook(),from);
            crossReturn.remove(i);
        }
    }

    public void transferBook(String name, Request request) {
        getSolve(name).giveOutBook(request);
        getSolve(request.getSchool()).receiveBook(request,name);
    }

    public void arrangeBooks(String date) {
        for(Solve solve:guild){
            solve.arrangeBooks(date);
        }
    }

    public void solveOuterLent(String date) {
        for(Solve solve:guild){
            solve.confirmBook(date);
        }

        // Drains the queue from the head like solveCrossReturn: each queued borrow is fetched by
        // its requester's school and then removed.
        for(int i=0;i<crossBorrow.size();i--,i++){
            getSolve(crossBorrow.get(i).getSchool()).fetchOuter(crossBorrow.get(i),date);
            crossBorrow.remove(i);
        }
    }

    public void buyNewBooks(String date) {
        for(Solve solve:guild){
            solve.buyNewBooks(date);
        }
    }
}
